package unnamed;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matcher that matches paths using regular expressions.
 * <p>
 * The regular expressions are Java {@link Pattern}-compatible.
 */
public class PathTemplateMatcher extends BaseMatcher{

    /**
     * Pre-compiled regex pattern
     */
    public final Pattern pattern;

    /**
     * Templates must be relative, so a leading slash throws IllegalArgumentException. An invalid
     * regex throws PatternSyntaxException at construction.
     */
    public PathTemplateMatcher(final String regex){
        if(regex.startsWith("/"))
            throw new IllegalArgumentException("Absolute template paths need no inital \"/\"; remove it from: "+regex);
        pattern=Pattern.compile(regex);
    }

    @Override
    public boolean matches2(String path,Object context) throws IOException{
        Matcher m=pattern.matcher(path);
        // matches() needs the whole path to match the pattern, not just part of it.
        return m.matches();
    }
}
