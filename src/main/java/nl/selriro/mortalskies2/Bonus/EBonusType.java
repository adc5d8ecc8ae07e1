/*
 * Bonus kinds, where EBonusNone and any unmapped kind get Bonus's default icon.
 */
package nl.selriro.mortalskies2.Bonus;

public enum EBonusType {
	EBonusNone, EBonusBullit, EBonusInvulnarable, EBonusRocket, EBonusBomb, EBonusCarpetBomb, EBonusWingman, EBonusShield, EBonusHealth, EBonusMiniGun, EBonusSpeed, EBonusFireBallBullit, EBonusExtraLife
}
