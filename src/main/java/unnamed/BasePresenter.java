package unnamed;

/**
 * The presenter type a screen's base class may be given; the measure screens use none.
 */
public interface BasePresenter {
}
