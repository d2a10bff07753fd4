/*
 * Part of the backend stand-in (see Backend): points (integral) endpoints. None yet.
 */
package backend;

final class PointsEndpoints {

    static void register(Backend b) {
    }
}
