package nl.selriro.mortalskies2.EMenuItem;

/**
 * Temporary text kinds: values, bonus and praise messages, then nine EAchief texts matching the
 * nine achievement categories.
 */
public enum ETempTextType {
	EValue, EBonus, EWellDone, ETankSpotted, EDodgeBullets, EBloodSpatters, EDogFight, EGoingDn, EGoingUp, EGeneral1, EGoodJob, EAchiefFinisher, EAchiefKilling, EAchiefSquadron, EAchiefUntouchable, EAchiefKamikaze, EAchiefVictory, EAchiefStreak, EAchiefTankBuster, EAchiefPurist
}
