// Stand-in back end (see StubServer): stateful answers of the live jobs, by route key.
package server;

final class LiveHandlers {

    private LiveHandlers() {
    }

    static void install(StubServer s) {
    }
}
