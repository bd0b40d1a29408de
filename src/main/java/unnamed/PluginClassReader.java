/*
 * Returns the first nonblank line of a stream after cutting everything from # onward and trimming,
 * for example "  a.B # x" gives "a.B", or null when no such line exists.
 */
package unnamed;

import java.io.InputStream;

class PluginClassReader {

  private static String stripCommentAndWhitespace(String line) {
    int pos = line.indexOf('#');
    if (pos != -1) {
      line = line.substring(0, pos);
    }
    return line.trim();
  }

  String readPluginClass(InputStream in) {
    for (String line : StreamUtil.readLines(in)) {
      line = stripCommentAndWhitespace(line);
      if (line.length() > 0) {
        return line;
      }
    }
    return null;
  }
}
