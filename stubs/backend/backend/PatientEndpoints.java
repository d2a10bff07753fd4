/*
 * Part of the backend stand-in (see Backend): patient endpoints. None yet.
 */
package backend;

final class PatientEndpoints {

    static void register(Backend b) {
    }
}
