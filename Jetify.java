// Run by Maven (generate-sources) before build-res.sh, as an Android build of an androidx app
// does: rewrites an AAR built on the old support library (Album) to androidx with the jetifier.
// Arguments: the AAR, the jetified AAR to write.
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.core.rule.RewriteRule;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.List;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Config c = ConfigParser.INSTANCE.loadDefaultConfig();
        // the default config knows no androidx name for FileProvider's meta-data name, which stays
        c = new Config(c.getRestrictToPackagePrefixes(), c.getReversedRestrictToPackagePrefixes(),
                c.getRulesMap().appendRules(List.of(new RewriteRule("android/support/FILE_PROVIDER_PATHS", "ignore"))),
                c.getSlRules(), c.getPomRewriteRules(), c.getTypesMap(), c.getProGuardMap(),
                c.getVersionsMap(), c.getPackageMap(), c.getStringsMap());
        Processor.Companion.createProcessor3(c, false, false, true, false, false, null)
                .transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
