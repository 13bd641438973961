package unnamed;

import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.live.model.PkStatus;

import java.util.Iterator;

/** The seats during a PK: the hosts' guests join on them, and the PK's end empties them but the host's. */
public class PkSeatManager extends LiveSeatManager {
    public PkSeatManager(LiveManager manager) {
        super(manager);
    }

    @Override
    public void onPkStop(PkStatus pkStatus) {
        super.onPkStop(pkStatus);
        Iterator<LiveLianMaiModel> it = seats.iterator();
        while (it.hasNext()) {
            LiveLianMaiModel m = it.next();
            if (m == null || m.getUid() != authorId) {
                if (m != null) {
                    views.remove((int) m.getUid());
                }
                it.remove();
            }
        }
    }
}
