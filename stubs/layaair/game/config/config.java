// Stand-in for the LayaAir engine's config (the engine is not rebuilt here): whether the network is checked.
package layaair.game.config;

public class config {
    private static final config sInstance = new config();
    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return sInstance;
    }
}
