package com.solvinor.zhimekaimen.AliPay;

/**
 * Reads the raw string that PayTask.pay returns, resultStatus={…};memo={…};result={…}. A field
 * that the string lacks stays null.
 */
public class PayResult {
  private String resultStatus;
  private String memo;

  public PayResult(String rawResult) {
    // A null string leaves both fields null instead of throwing.
    if (rawResult == null) {
      return;
    }
    // Splits only before a known key, so a ';' inside a value (such as the result's JSON) stays.
    for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
      if (part.startsWith("resultStatus=")) {
        resultStatus = valueOf(part, "resultStatus");
      } else if (part.startsWith("memo=")) {
        memo = valueOf(part, "memo");
      }
    }
  }

  private static String valueOf(String part, String key) {
    String prefix = key + "={";
    // lastIndexOf keeps a '}' inside the value: "memo={a}b}" gives "a}b".
    int end = part.lastIndexOf('}');
    // A part with no closing brace, such as "memo={x", gives -1 here and so null.
    return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : null;
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getMemo() {
    return memo;
  }
}
