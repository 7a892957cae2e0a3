// Stand-in for the app's own server: pay modes and payment signing of every business.
package cn.cytevex.stub.server;

/** The pay modes and payment signing of every business endpoints of the server stand-in, registered from StubServer's constructor. */
final class PayRoutes {

    PayRoutes(StubServer s) {
    }
}
