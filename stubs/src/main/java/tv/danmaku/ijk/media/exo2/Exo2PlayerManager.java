// Stand-in for GSYVideoPlayer's exo2 module class tv.danmaku.ijk.media.exo2.Exo2PlayerManager (not served by any
// registry): only its class literal is used, to pick the engine in PlayerFactory.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
