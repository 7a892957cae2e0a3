// Stand-in for the app's own server: bus rent, overseas car, e-bikes, bikes and the other small businesses.
package cn.cytevex.stub.server;

/** The bus rent, overseas car, e-bikes, bikes and the other small businesses endpoints of the server stand-in, registered from StubServer's constructor. */
final class OtherRoutes {

    OtherRoutes(StubServer s) {
    }
}
