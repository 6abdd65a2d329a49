/*
 * Callback that combines an ancestor's ranking data with a child's.
 */
package unnamed;

public interface PairCombiner {

  void combine(RankingData ancestorRanking, RankingData childRanking);
}
