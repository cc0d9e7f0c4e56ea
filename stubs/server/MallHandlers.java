// Stand-in back end (see StubServer): stateful answers of the mall jobs, by route key.
package server;

final class MallHandlers {

    private MallHandlers() {
    }

    static void install(StubServer s) {
    }
}
