package nl.selriro.mortalskies2.EMenuItem;

/**
 * Rocket owner: enemy rockets fly straight and can be shot down, player rockets home.
 */
public enum ERocketType {
	EEnemyRocket, EPlayerRocket
}
