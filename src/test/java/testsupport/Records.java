package testsupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Fixed-width records for input files the tests make. */
public final class Records {
  private Records() {}

  /** A record of the given length, blank but for the values put at their offsets. */
  public static String record(char type, int length, Object... offsetsAndValues) {
    StringBuilder sb = new StringBuilder();
    sb.append(type);
    while (sb.length() < length) sb.append(' ');
    for (int i = 0; i < offsetsAndValues.length; i += 2) {
      int at = (Integer) offsetsAndValues[i];
      String value = String.valueOf(offsetsAndValues[i + 1]);
      sb.replace(at, at + value.length(), value);
    }
    return sb.toString();
  }

  public static File write(File file, String... lines) throws IOException {
    Files.write(file.toPath(), String.join("\r\n", lines).concat("\r\n").getBytes(StandardCharsets.ISO_8859_1));
    return file;
  }

  public static List<String> lines(File file) throws IOException {
    return Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
  }
}
