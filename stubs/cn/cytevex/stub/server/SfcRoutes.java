// Stand-in for the app's own server: hitch ride: customer, driver and common lines, matching, orders, pay, evaluation.
package cn.cytevex.stub.server;

/** The hitch ride endpoints of the server stand-in, registered from StubServer's constructor. */
final class SfcRoutes {

    SfcRoutes(StubServer s) {
    }
}
