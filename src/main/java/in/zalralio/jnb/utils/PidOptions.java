package in.zalralio.jnb.utils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The RD service's capture options, written by Simple XML as
 * &lt;PidOptions ver="..."&gt;&lt;Opts .../&gt;&lt;/PidOptions&gt;.
 */
@Root(name = "PidOptions")
public class PidOptions {

    @Attribute(name = "ver")
    public String ver;

    @Element(name = "Opts")
    public Opts Opts;
}
