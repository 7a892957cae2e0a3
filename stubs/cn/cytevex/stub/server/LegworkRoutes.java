// Stand-in for the app's own server: errands: orders, riders, contacts, pay.
package cn.cytevex.stub.server;

/** The errands endpoints of the server stand-in, registered from StubServer's constructor. */
final class LegworkRoutes {

    LegworkRoutes(StubServer s) {
    }
}
