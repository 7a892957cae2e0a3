// Stand-in for the app's own server: airport and train pick-ups: flights, prices, orders.
package cn.cytevex.stub.server;

/** The airport and train pick-ups endpoints of the server stand-in, registered from StubServer's constructor. */
final class AirportRoutes {

    AirportRoutes(StubServer s) {
    }
}
