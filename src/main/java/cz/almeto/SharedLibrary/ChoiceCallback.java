package cz.almeto.SharedLibrary;

public interface ChoiceCallback
{

    /**
     * choice is 0 for the first choice and 1 for the second.
     */
    public abstract void onChoice(byte choice);
}
