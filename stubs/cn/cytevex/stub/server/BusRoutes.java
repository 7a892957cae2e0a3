// Stand-in for the app's own server: shuttle bus and bus pooling: lines, stations, tickets, running buses, pools.
package cn.cytevex.stub.server;

/** The shuttle bus and bus pooling endpoints of the server stand-in, registered from StubServer's constructor. */
final class BusRoutes {

    BusRoutes(StubServer s) {
    }
}
