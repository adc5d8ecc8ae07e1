package nl.selriro.mortalskies2.EMenuItem;

/**
 * Scene to open next; AchievementsScene maps ELevelInfoScene to LevelInfoScene, anything else to
 * MenuScene.
 */
public enum ENextSceneType {
	EDefault, EChooseLevel, EChoosePlaneScene, EPlaneConfig, EMenuScene, ELevelInfoScene
}
