/*
 * Passes rhs before lhs to compareValues, so priorities sort in reverse order. Both arguments are
 * cast to HistoryFragmentBinding, so any other type throws ClassCastException.
 */
package app.entity;

import app.data.HistoryFragmentBinding;

import app.util.ComparatorUtils;

import java.util.Comparator;

/**
 * 按优先级降序排列实体
 */
public final class EntityPriorityComparator<T> implements Comparator<T> {

    @Override
    public int compare(T lhs, T rhs) {
        return ComparatorUtils.compareValues(((HistoryFragmentBinding) rhs).priority, ((HistoryFragmentBinding) lhs).priority);
    }
}
