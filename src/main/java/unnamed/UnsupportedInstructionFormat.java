/*
 * Singleton instruction format whose sizing, text and write methods all throw
 * RuntimeException("unsupported"). Only isCompatible returns normally, and it always answers true.
 */
package unnamed;

public final class UnsupportedInstructionFormat extends InstructionFormat {
    /**
     * The private constructor makes THE_ONE the only instance.
     */
    public static final InstructionFormat THE_ONE = new UnsupportedInstructionFormat();

    private UnsupportedInstructionFormat() {
    }

    @Override // unnamed.InstructionFormat
    public int codeSize() {
        throw new RuntimeException("unsupported");
    }

    @Override // unnamed.InstructionFormat
    public String insnArgString(DalvikInstruction instruction) {
        throw new RuntimeException("unsupported");
    }

    @Override // unnamed.InstructionFormat
    public String insnCommentString(DalvikInstruction instruction, boolean z) {
        throw new RuntimeException("unsupported");
    }

    @Override // unnamed.InstructionFormat
    public boolean isCompatible(DalvikInstruction instruction) {
        // Because this returns true, a caller choosing a format by compatibility can pick this one
        // for any instruction, and the failure only surfaces later in codeSize or writeTo.
        return true;
    }

    @Override // unnamed.InstructionFormat
    public void writeTo(InstructionOutput output, DalvikInstruction instruction) {
        throw new RuntimeException("unsupported");
    }
}
