package nl.selriro.mortalskies2.EMenuItem;

/**
 * Fifteen rotating enemy kinds, including the bonus Spitfire, the protect plane and the boss.
 */
public enum ERotatingEnemyType {
	ERotBomber1, ERotBomber2, ERotMesser, ERotZero, ERotFocke, ERotFockeDesert, EBonusSpitfire, ERotProtectPlane, ERotBoss, ERotChopper, ERotHooverChopper, ERotBlueChopper, ERotBlueHooverChopper, ERotSmallChopper, ERotSmallHooverChopper
}
