/*
 * Interface for a spring model that gives acceleration from position and velocity and decides when
 * motion has settled.
 */
package unnamed;

interface SpringPhysics {

    float getAcceleration(float position, float velocity);

    boolean isAtEquilibrium(float value, float velocity);
}
