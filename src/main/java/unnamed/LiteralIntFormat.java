/*
 * Describes an instruction layout with one register and a 32-bit literal that takes three code
 * units. isCompatible decides whether an instruction may use it, and compatibleRegs reports
 * whether its register fits. insnArgString and insnCommentString render the instruction, and
 * writeTo emits the opcode unit followed by the literal bits. writeTo and the string methods cast
 * without checking, so they expect instructions that passed isCompatible.
 */
package unnamed;

import java.util.BitSet;

/**
 * Format for a single register (fitting in a byte) and a 32-bit literal constant.
 */
public final class LiteralIntFormat extends InstructionFormat {
    /**
     * Single shared instance, and the private constructor prevents any other.
     */
    public static final InstructionFormat THE_ONE = new LiteralIntFormat();

    private LiteralIntFormat() {
    }

    @Override
    public int codeSize() {
        // Counted in 16-bit code units.
        return 3;
    }

    @Override
    public BitSet compatibleRegs(DalvikInstruction instruction) {
        RegisterList registers = instruction.getRegisters();
        // Bit 0 stands for the only register and is set when its number is within 0 to 255.
        BitSet bitSet = new BitSet(1);
        bitSet.set(0, InstructionFormat.unsignedFitsInByte(registers.get(0).getReg()));
        return bitSet;
    }

    @Override
    public String insnArgString(DalvikInstruction instruction) {
        RegisterList registers = instruction.getRegisters();
        LiteralBitsConstant literal = (LiteralBitsConstant) ((ConstantInstruction) instruction).getConstant();
        return registers.get(0).regString() + ", " + InstructionFormat.literalBitsString(literal);
    }

    @Override
    public String insnCommentString(DalvikInstruction instruction, boolean z) {
        return InstructionFormat.literalBitsComment((LiteralBitsConstant) ((ConstantInstruction) instruction).getConstant(), 32);
    }

    @Override
    public boolean isCompatible(DalvikInstruction instruction) {
        RegisterList registers = instruction.getRegisters();
        // Requires a constant instruction with exactly one register whose number fits in an
        // unsigned byte, so a register numbered 256 rules the format out.
        if (!(instruction instanceof ConstantInstruction) || registers.size() != 1 || !InstructionFormat.unsignedFitsInByte(registers.get(0).getReg())) {
            return false;
        }
        ConstantValue constant = ((ConstantInstruction) instruction).getConstant();
        if (!(constant instanceof LiteralBitsConstant)) {
            return false;
        }
        // The literal must also fit in 32 bits, since writeTo emits only its int bits.
        return ((LiteralBitsConstant) constant).fitsInInt();
    }

    @Override
    public void writeTo(CodeOutput output, DalvikInstruction instruction) {
        RegisterList registers = instruction.getRegisters();
        // The register number goes into the first unit together with the opcode, and the literal
        // follows it.
        int intBits = ((LiteralBitsConstant) ((ConstantInstruction) instruction).getConstant()).getIntBits();
        InstructionFormat.write(output, InstructionFormat.opcodeUnit(instruction, registers.get(0).getReg()), intBits);
    }
}
