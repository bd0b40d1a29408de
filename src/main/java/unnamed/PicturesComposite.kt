/*
 * Combines fifteen entry-point interfaces into one type, so a single implementation exposes all
 * their members.
 */
package unnamed

interface PicturesComposite :
    FirstEntryPoint,
    SecondEntryPoint,
    ThirdEntryPoint,
    FourthEntryPoint,
    FifthEntryPoint,
    SixthEntryPoint,
    SeventhEntryPoint,
    EighthEntryPoint,
    NinthEntryPoint,
    TenthEntryPoint,
    EleventhEntryPoint,
    TwelfthEntryPoint,
    ThirteenthEntryPoint,
    FourteenthEntryPoint,
    FifteenthEntryPoint
