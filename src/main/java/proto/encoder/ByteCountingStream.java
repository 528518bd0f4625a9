package proto.encoder;

import java.io.OutputStream;

/** OutputStream that counts the number of bytes written. Throws on any out of bounds access. */
public final class ByteCountingStream extends OutputStream {
  public long bytesWritten = 0;

  /**
   * Nothing is stored, only counted, so a nested message can be sized before it is really written.
   */
  @Override
  public void write(int b) {
    bytesWritten += 1;
  }

  @Override
  public void write(byte[] b) {
    bytesWritten += b.length;
  }

  /**
   * The off + len < 0 test catches int overflow when off and len are both large.
   */
  @Override
  public void write(byte[] b, int off, int len) {
    // Verify off & len to be in bounds of b.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    bytesWritten += len;
  }
}
