package nl.selriro.mortalskies2.EMenuItem;

/**
 * Order matters: Bullit's SPEED, DAMAGE and ART arrays are indexed by ordinal.
 */
public enum EBullitType {
	EEnemyBullit, EBossBullit, EBonusSpitFireBullit, EEnemyPurpleBullit, EEnemyRoundBullit, ERoundSmallerBullit, EPlayerBullit, EPlayerBullit2, EPlayerBullit3, EMiniGunBullit, EFireBallBullit, EWingManBullit, EBeam
}
