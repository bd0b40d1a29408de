/*
 * Holds a decoded instruction with exactly two register operands, A and B, on top of the fields
 * that DecodedInstruction keeps.
 */
package unnamed;

import com.android.dx.io.IndexType;
import com.android.dx.io.instructions.InstructionCodec;

/**
 * Instruction with the two register operands A and B.
 */
public final class RegisterPairInstruction extends DecodedInstruction {
    private final int registerA;
    private final int registerB;

    public RegisterPairInstruction(InstructionCodec codec, int opcode, int index, IndexType indexType,
                                   int target, long literal, int registerA, int registerB) {
        super(codec, opcode, index, indexType, target, literal);
        this.registerA = registerA;
        this.registerB = registerB;
    }

    @Override
    public int getRegisterCount() {
        return 2;
    }

    @Override
    public int getA() {
        return registerA;
    }

    @Override
    public int getB() {
        return registerB;
    }

    @Override
    public DecodedInstruction withIndex(int newIndex) {
        // Rebuilds the instruction with only the index replaced; the codec from getFormat, the
        // opcode, index type, target, literal and both registers carry over unchanged.
        return new RegisterPairInstruction(getFormat(), getOpcode(), newIndex,
                getIndexType(), getTarget(), getLiteral(),
                registerA, registerB);
    }
}
