package agency;

/**
 * Stand-in for the middle layer's MMIRefresher: what receives pushed picture data for a view. The
 * views are handed the refresher that delivers to them; they call nothing on it.
 */
public interface MMIRefresher {
}
