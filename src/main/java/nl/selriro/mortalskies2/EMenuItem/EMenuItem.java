package nl.selriro.mortalskies2.EMenuItem;

/**
 * Main menu entries: new game, high scores, achievements, options and help.
 */
public enum EMenuItem {
	ENewGame, EHighScores, EAchievements, EOptions, EHelp
}
