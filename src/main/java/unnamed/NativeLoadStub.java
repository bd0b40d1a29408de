package unnamed;

@xnc(21)
public class NativeLoadStub implements TypeMarker {
    static boolean load() {
        return false;
    }
}
