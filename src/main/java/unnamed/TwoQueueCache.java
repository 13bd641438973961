/*
 * A two-queue cache built from two androidx LruCache instances. New keys go into fifoQueue. A key
 * found there by get is moved into lruQueue, so only entries read again after insertion reach the
 * second queue. Subclasses can override onEntryEvicted to see removals, which are tagged
 * QUEUE_MAIN for fifoQueue and QUEUE_SECOND for lruQueue, and can override sizeOf2 to weigh
 * entries. The lock object is both a monitor and a flag that mutes fifoQueue callbacks while get
 * moves an entry between the queues.
 */
package unnamed;

import androidx.collection.LruCache;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.xmedia.common.biz.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link CacheInterface} implementation called 2Q (2 queue)
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product =
        ":android-phone-mobilecommon-multimediabiz")
public class TwoQueueCache<K, V> implements CacheInterface<K, V> {

    public static final String TAG = "mh8";
    /**
     * Set only inside get's synchronized block. put, remove, evictAll and trimToSize synchronize on
     * it without setting it, so their fifoQueue changes still reach onEntryEvicted.
     */
    public final AtomicBoolean lock = new AtomicBoolean(false);

    /**
     * LRU cache
     */
    public LruCache<K, V> lruQueue;

    /**
     * A FIFO cache
     */
    public LruCache<K, V> fifoQueue;


    public int maxSize;

    /**
     * how many times for recency ( a object is in Fifo queue and moved to Lru queue)
     */
    public int fifoHits;

    /**
     * How many times for cache hit
     */
    public int hits;

    /**
     * How many times for cache miss
     */
    public int misses;

    public TwoQueueCache(int maxSize) {
        this(maxSize, 0.5f);
    }

    /**
     * @param lruRatio share of maxSize given to fifoQueue
     */
    public TwoQueueCache(int maxSize, float lruRatio) {
        this.maxSize = maxSize;

        // Example: maxSize 10 with lruRatio 0.25 gives (int) 2.5 = 2 units for fifoQueue and the
        // remaining 8 for lruQueue.
        int lruMaxSize = (int) (maxSize * lruRatio);
        int fifoMaxSize = maxSize - lruMaxSize;


        fifoQueue = new LruCache<K, V>(lruMaxSize) {
            @Override
            public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                if (lock.get()) {//锁定时不回调，get 从该队列手动移除条目时也会回调entryRemoved方法
                    return;
                }
                onEntryEvicted(QUEUE_MAIN, evicted, key, oldValue, newValue);
            }

            @Override
            public int sizeOf(K key, V value) {
                // Both queues measure entries through sizeOf2, so a subclass override changes both
                // capacities' units at once.
                return sizeOf2(key, value);
            }
        };

        lruQueue = new LruCache<K, V>(fifoMaxSize) {

            @Override
            public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                onEntryEvicted(QUEUE_SECOND, evicted, key, oldValue, newValue);
            }

            @Override
            public int sizeOf(K key, V value) {
                return sizeOf2(key, value);
            }
        };

    }

    public static final int QUEUE_MAIN = 0;

    public static final int QUEUE_SECOND = 1;

    public void onEntryEvicted(int queue, boolean evicted, K key, V oldValue, V newValue) {
    }

    /**
     * size of one entry, 1 by default
     */
    public int sizeOf2(K key, V value) {
        return 1;
    }

    @Override
    public void evictAll() {
        synchronized (lock) {
            fifoQueue.evictAll();
        }
        lruQueue.evictAll();
    }

    @Override
    public V get(K key) {
        //query from lru
        V value = lruQueue.get(key);
        // lruQueue.get also refreshes the key's recency there. On a miss, the key is looked up in
        // fifoQueue.
        if (value == null) {
            //query from fifo
            synchronized (lock) {
                lock.set(true);
                // The flag keeps this promotion from being reported as a fifoQueue eviction.
                value = fifoQueue.remove(key);
                lock.set(false);
            }
            if (value != null) {
                fifoHits++;
                // Putting the entry into lruQueue can evict its least recent entry, which is
                // reported as QUEUE_SECOND.
                lruQueue.put(key, value);
            }
        }

        if (value != null) {
            // hits includes fifoHits, so fifoHits is never larger than hits.
            hits++;
        } else {
            misses++;
        }
        return value;
    }

    @Override
    public V put(K key, V value) {
        V old = null;
        // A key already in lruQueue is updated in place there. Any other key, new or not, goes to
        // fifoQueue. The get call here refreshes recency but does not touch the hit counters.
        if (lruQueue.get(key) != null) {
            old = lruQueue.put(key, value);
        }

        if (old == null) {
            synchronized (lock) {
                old = fifoQueue.put(key, value);
            }
        }

        return old;
    }

    @Override
    public V remove(K key) {
        V old = null;
        // fifoQueue is checked first. A key is only looked for in lruQueue when fifoQueue had no
        // entry for it.
        synchronized (lock) {
            old = fifoQueue.remove(key);
        }
        if (old == null) {
            old = lruQueue.remove(key);
        }
        return old;
    }

    @Override
    public Map<K, V> snapshot() {
        Map<K, V> cache = new HashMap<K, V>();
        cache.putAll(fifoQueue.snapshot());
        cache.putAll(lruQueue.snapshot());

        return cache;
    }

    @Override
    public int maxSize() {
        return maxSize;
    }

    @Override
    public int size() {
        // Counted in sizeOf2 units, so it is the entry count unless sizeOf2 is overridden.
        return fifoQueue.size() + lruQueue.size();
    }

    @Override
    public void logStats() {
        Logger.D(TAG, toString());
    }

    @SuppressLintCompat("DefaultLocale")
    @Override
    public final String toString() {
        synchronized (this) {
            int totalAccess = hits + misses;
            // Integer percentage, rounded down: 3 hits and 1 miss gives 75. With no accesses it is
            // 0 instead of dividing by zero.
            int hitPercent = totalAccess != 0 ? (100 * hits / totalAccess) : 0;
            return String.format(
                    "TwoQueuesCache[maxSize=%d,hits=%d<fifoHits=%d>,misses=%d,hitRate=%d%%]",
                    maxSize, hits, fifoHits, misses, hitPercent);
        }
    }

    /**
     * trim cache to size.
     */
    @Override
    public void trimToSize(int newCacheSize) {
        if (size() > newCacheSize) {

            //fifo收缩
            //先对fifo进行收缩，再在lru中持续收缩
            int needTrimFifo = newCacheSize - lruQueue.size();
            synchronized (lock) {
                fifoQueue.trimToSize(needTrimFifo);
            }
            lruQueue.trimToSize(newCacheSize);
        }
    }
}
