/*
 * Part of the backend stand-in (see Backend): older-version (mobile.do?task=NAME, registered as "task:NAME") endpoints. None yet.
 */
package backend;

final class OldEndpoints {

    static void register(Backend b) {
    }
}
