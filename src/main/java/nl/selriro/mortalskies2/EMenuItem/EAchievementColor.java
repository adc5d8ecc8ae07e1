/*
 * Cup tiers; ENone draws no cup on the achievements screen.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EAchievementColor {
	ENone, EBronze, ESilver, EGold
}
