package weps;

/** A frame with a help line that BarButton fills. */
public interface HelpTextSupport {
	void setHelp(String text);
}
