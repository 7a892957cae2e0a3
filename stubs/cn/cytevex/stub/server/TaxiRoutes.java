// Stand-in for the app's own server: taxi: orders, drivers, cancel reasons, pay.
package cn.cytevex.stub.server;

/** The taxi endpoints of the server stand-in, registered from StubServer's constructor. */
final class TaxiRoutes {

    TaxiRoutes(StubServer s) {
    }
}
