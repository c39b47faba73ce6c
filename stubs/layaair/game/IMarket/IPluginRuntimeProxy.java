// Stand-in for the LayaAir engine's runtime proxy interface (the engine is not rebuilt here): the app's side
// of the engine; no call of it is made by the app or this stand-in.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
