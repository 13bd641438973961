/* Stand-in for mPaaS multimedia's cache clean config (served by no registry): switch (1 on) and delay. */
package unnamed;

public class CleanConfig {
    public int cleanSwitch;
    public int delaySeconds;
}
