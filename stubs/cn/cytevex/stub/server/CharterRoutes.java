// Stand-in for the app's own server: charter: pricing rules, prices, orders.
package cn.cytevex.stub.server;

/** The charter endpoints of the server stand-in, registered from StubServer's constructor. */
final class CharterRoutes {

    CharterRoutes(StubServer s) {
    }
}
