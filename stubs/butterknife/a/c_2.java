// Stand-in for ButterKnife's internal.Utils (obfuscated name c_2).
package butterknife.a;

public class c_2 extends butterknife.internal.Utils {}
