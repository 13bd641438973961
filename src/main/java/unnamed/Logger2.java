package unnamed;

import androidx.annotation.Nullable;

public interface Logger2 {
    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message, @Nullable Throwable t);
}
