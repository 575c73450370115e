// Stand-in of net.minecraftforge.fml.loading.moddiscovery.ModFileInfo (Forge 47): a mod file found by the loader.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {}
