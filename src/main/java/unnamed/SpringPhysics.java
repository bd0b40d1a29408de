package unnamed;

/**
 * Both methods take the same two float arguments.
 */
interface SpringPhysics {

    float getAcceleration(float f, float f2);

    boolean isAtEquilibrium(float f, float f2);
}
