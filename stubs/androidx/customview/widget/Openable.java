// Stand-in for androidx.customview.widget.Openable (customview 1.1.0). The build resolves customview 1.0.0
// (1.1.0's AAR is not in the offline repository) while the resolved drawerlayout and appcompat name this
// interface, so subclassing AppCompatActivity needs it on the classpath.
package androidx.customview.widget;

public interface Openable {
    boolean isOpen();

    void open();

    void close();
}
