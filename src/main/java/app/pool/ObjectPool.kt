package app.pool

/**
 * Simple fixed-size pool of object instances
 *
 * @param maxPoolSize  The maximum size of the pool
 */
open class ObjectPool<T : Any>(maxPoolSize: Int) {
    val items: Array<Any?>
    var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Acquire an object from the pool
     * @return A pooled object, or null if the pool is empty
     */
    open fun acquire(): T? {
        // Last in, first out: the most recently released instance comes back first. Its slot is
        // cleared so the pool holds no reference to it.
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items.get(lastPooledIndex) as T
            items.set(lastPooledIndex, null)
            size--
            return instance
        }
        return null
    }

    /**
     * Release an object back to the pool
     * @param instance Object to be added back to the pool
     * @return Successfully released
     */
    open fun release(instance: T): Boolean {
        // Compares by identity over occupied slots only. Releasing the same instance twice throws
        // rather than pooling it twice.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, nothing is stored and false is returned, so the caller still owns
        // the instance.
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Calculates the pooled status of the object instance
     *
     * @param instance Object instance to calculate pool status
     * @return `true` if the object instance is pooled
     */
    private fun isInPool(instance: T): Boolean {
        for (i in 0..<size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
