package com.google.android.gms;

/**
 * Implementation of uq that issues requests by their request code.
 */
public final class aet implements uq {
  /**
   * Creates the API operation for the given request code.
   */
  private static agn aux(vn client, int requestCode) {
    return new afc(client, requestCode);
  }

  /**
   * Each method sends one request code and wraps the pending result in one adapter; keep code and
   * adapter paired, as each adapter reads a different field of aes.
   */
  @Override
  public final vo<ut> aux(vn client) {
    yz pending = client.aux(aux(client, 10002));
    return new aeu(pending);
  }
  @Override
  public final vo<uu> Aux(vn client) {
    yz pending = client.aux(aux(client, 10004));
    return new aew(pending);
  }
  @Override
  public final vo<uv> aUx(vn client) {
    yz pending = client.aux(aux(client, 10005));
    return new aey(pending);
  }
  @Override
  public final vo<uw> AUx(vn client) {
    yz pending = client.aux(aux(client, 10007));
    return new afa(pending);
  }
}
