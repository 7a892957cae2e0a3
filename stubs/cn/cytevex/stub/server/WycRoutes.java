// Stand-in for the app's own server: ride-hailing orders: the driver taking them, the trip, rating.
package cn.cytevex.stub.server;

/** The ride-hailing orders endpoints of the server stand-in, registered from StubServer's constructor. */
final class WycRoutes {

    WycRoutes(StubServer s) {
    }
}
