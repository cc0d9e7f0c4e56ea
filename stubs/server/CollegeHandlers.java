// Stand-in back end (see StubServer): stateful answers of the college jobs, by route key.
package server;

final class CollegeHandlers {

    private CollegeHandlers() {
    }

    static void install(StubServer s) {
    }
}
